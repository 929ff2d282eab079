/*
 * Converts a request model into a KwaiManifest string by copying its first level of entries into
 * Adaptations and their items into Representations, then serializing the result. It also maps the
 * kit's render type enum onto the player's render type.
 */
package com.kwai.video.ksmediaplayerkit.Utils;

import com.kwai.video.ksmediaplayeradapter.model.d_2;
import com.kwai.video.ksmediaplayeradapter.model.h;
import com.kwai.video.ksmediaplayeradapter.model.i;
import com.kwai.video.ksmediaplayerkit.danmaku.KSMediaRenderType;
import com.kwai.video.player.mid.manifest.v2.Adaptation;
import com.kwai.video.player.mid.manifest.v2.KwaiManifest;
import com.kwai.video.player.mid.manifest.v2.Representation;
import com.kwai.video.wayne.player.danmakumask.KSRenderType;

import java.util.ArrayList;
import java.util.List;

public class ManifestBuilder {

  public static String build(d_2 request) {
    KwaiManifest kwaiManifest = new KwaiManifest();
    // Any throwable along the way, such as an empty list, a null field or a non-numeric string,
    // makes the whole build return "" instead of a partial manifest.
    try {
      kwaiManifest.mVideoId = request.a;
      kwaiManifest.mVersion = getVersion(request);
      kwaiManifest.mAdaptationSet = buildAdaptations(request);
      kwaiManifest.mBusinessType = getBusinessType(request);
      kwaiManifest.mMediaType = getMediaType(request);

      return kwaiManifest.getManifestString();
    } catch (Throwable t) {
    }
    return "";
  }

  private static List<Adaptation> buildAdaptations(d_2 request) {
    List<Adaptation> adaptations = new ArrayList<>();
    // Produces one Adaptation for each entry of request.d.a, keeping their order.
    List<h> adapts = request.d.a;
    for (h adapt : adapts) {
      Adaptation adaptation = new Adaptation();
      adaptation.vcodec = adapt.a;
      adaptation.mDurationMs = adapt.f;
      adaptation.mRepresentation = buildRepresentations(adapt);
      adaptations.add(adaptation);
    }
    return adaptations;
  }

  private static List<Representation> buildRepresentations(h adapt) {
    List<i> representations2 = adapt.c;
    List<Representation> representations = new ArrayList<>();
    for (i representation2 : representations2) {
      Representation representation = new Representation();
      representation.mId = representation2.e;
      representation.mQualityType = representation2.a;
      representation.mQualityLabel = representation2.b;
      representation.mMailUrl = representation2.c;
      representation.mBackupUrls = representation2.d;
      representation.maxBitrate = representation2.f;
      representation.avgBitrate = representation2.g;
      representation.mWidth = representation2.h;
      representation.mHeight = representation2.i;
      representation.mFrameRate = representation2.j;
      representation.mDynamicType = representation2.k;
      representations.add(representation);
    }
    return representations;
  }

  private static String getVersion(d_2 request) {
    // Version, business type and media type all come from the first entry, so an empty list throws
    // here and build returns "".
    return request.d.a.get(0).e;
  }

  private static int getBusinessType(d_2 request) {
    // Integer.parseInt throws on non-numeric text, and build catches that.
    return Integer.parseInt(request.d.a.get(0).b);
  }

  private static int getMediaType(d_2 request) {
    return Integer.parseInt(request.d.a.get(0).b);
  }

  /**
   * Null or any value other than the three listed becomes TYPE_OTHER.
   */
  public static KSRenderType toRenderType(KSMediaRenderType ksMediaRenderType) {
    KSRenderType type = KSRenderType.TYPE_OTHER;
    if (ksMediaRenderType == KSMediaRenderType.TYPE_NORMAL) {
      type = KSRenderType.TYPE_NORMAL;
    } else if (ksMediaRenderType == KSMediaRenderType.TYPE_TEXTURE) {
      type = KSRenderType.TYPE_TEXTURE;
    } else if (ksMediaRenderType == KSMediaRenderType.TYPE_SURFACE) {
      type = KSRenderType.TYPE_SURFACE;
    }
    return type;
  }
}
