// Stand-in for the Meituan metrics traffic record (outside code): one record of bytes sent and
// received for a key, with its detail, live-stream, business and background parts (obfuscated
// nested names a_2..d_2 as the callers use them).
package com.meituan.metrics.traffic;

import java.util.Map;

public class TrafficRecord {
    private final String key;
    public long rxBytes;
    public long txBytes;
    private a_2 detail;
    private b_2 mtLive;
    private d_2 business;
    private c_2 trafficBgRecord;

    public TrafficRecord(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setDetail(a_2 detail) {
        this.detail = detail;
    }

    public a_2 getDetail() {
        return detail;
    }

    public void setMtLive(b_2 mtLive) {
        this.mtLive = mtLive;
    }

    public b_2 getMtLive() {
        return mtLive;
    }

    public void setBusiness(d_2 business) {
        this.business = business;
    }

    public d_2 getBusiness() {
        return business;
    }

    public void setTrafficBgRecord(c_2 trafficBgRecord) {
        this.trafficBgRecord = trafficBgRecord;
    }

    public c_2 getTrafficBgRecord() {
        return trafficBgRecord;
    }

    /** Detail: e is the business code. */
    public static class a_2 {
        public String e;
    }

    /** Live stream: a play url, h config id, i trace id. */
    public static class b_2 {
        public String a;
        public String h;
        public String i;
    }

    /** Background record: a url, b downlink bytes, c uplink bytes, e source, f channel, h extras. */
    public static class c_2 {
        public String a;
        public long b;
        public long c;
        public String e;
        public String f;
        public Map<String, Object> h;
    }

    /** Business: category (d) and source (c). */
    public static class d_2 {
        private String category;
        private String source;

        public void d(String category) {
            this.category = category;
        }

        public void c(String source) {
            this.source = source;
        }

        public String getCategory() {
            return category;
        }

        public String getSource() {
            return source;
        }
    }
}
