// Stand-in for Mercury's (DDD download service) ResourceNameVersion: a resource name and version;
// the Builder keeps the obfuscated setter names b (name), c (version) and a (build).
package com.meituan.met.mercury.load.bean;

public class ResourceNameVersion {
    private final String name;
    private final String version;

    private ResourceNameVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return name + "@" + version;
    }

    public static class Builder {
        private String name;
        private String version;

        public Builder b(String name) {
            this.name = name;
            return this;
        }

        public Builder c(String version) {
            this.version = version;
            return this;
        }

        public ResourceNameVersion a() {
            return new ResourceNameVersion(name, version);
        }
    }
}
