// Stand-in for the gifshow DNS-resolved url model (outside code).
package com.yxcorp.gifshow.model;

public class DnsResolvedUrl {
    public String mUrl;
    public String mHost;
    public String mIp;
}
