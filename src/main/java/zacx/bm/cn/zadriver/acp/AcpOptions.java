/*
 * Holds the permission array given to Builder.setPermissions; build hands the builder's array to
 * the options as it is.
 */
package zacx.bm.cn.zadriver.acp;

/**
 * The permissions of one request.
 */
public class AcpOptions {

    private String[] mPermissions;

    private AcpOptions(Builder builder) {
        mPermissions = builder.mPermissions;
    }

    public String[] getPermissions() {
        return mPermissions;
    }

    public static class Builder {
        /**
         * Defaults to an empty array, so options built without setPermissions make Acp answer
         * onGranted at once.
         */
        private String[] mPermissions = new String[0];

        public Builder setPermissions(String... permissions) {
            mPermissions = permissions;
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(this);
        }
    }
}
