// Stand-in for the player adapter's video play-info model (outside code), under the name the
// code uses: a = video id, d = the adaptation set.
package com.kwai.video.ksmediaplayeradapter.model;

import java.util.List;

public class d_2 {
    public String a;
    public AdaptationSet d;

    public static class AdaptationSet {
        public List<h> a;
    }
}
