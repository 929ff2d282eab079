// Stand-in for the player adapter's adaptation model (outside code), under the name the code
// uses: a = codec, b = business/media type, c = representations, e = version, f = duration ms.
package com.kwai.video.ksmediaplayeradapter.model;

import java.util.List;

public class h {
    public String a;
    public String b;
    public List<i> c;
    public String e;
    public long f;
}
