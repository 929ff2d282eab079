// Stand-in for Meituan Cronet's OkHttp 3 network stack (obfuscated name a_2). There is no native
// Cronet engine here, so requests handed to it stay on OkHttp.
package com.meituan.cronet.okhttp;

public class a_2 {
}
