/*
 * Gives shared access to an integer read through CompatUtils.getSdkExtension31Version, through one
 * shared instance.
 */
package app.config;

import app.telvozo.CompatUtils;

public final class VersionReader {
    public static final VersionReader instance = new VersionReader();

    public final int getVersion() {
        return CompatUtils.getSdkExtension31Version();
    }
}
