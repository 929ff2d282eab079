// Stand-in for the player adapter's representation model (outside code), under the name the
// code uses: a quality type, b label, c url, d backup urls, e id, f/g max/avg bitrate,
// h/i width/height, j frame rate, k dynamic type.
package com.kwai.video.ksmediaplayeradapter.model;

import java.util.List;

public class i {
    public String a;
    public String b;
    public String c;
    public List<String> d;
    public int e;
    public int f;
    public int g;
    public int h;
    public int i;
    public float j;
    public int k;
}
