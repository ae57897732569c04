/*
 * Gives shared access to an integer read through CompatUtils.getSdkExtension1000000Version.
 */
package app.config;

import app.telvozo.CompatUtils;

/**
 * One shared instance serves all callers, since the class holds no state of its own.
 */
public final class SizeReader {
    public static final SizeReader instance = new SizeReader();

    public final int getSize() {
        return CompatUtils.getSdkExtension1000000Version();
    }
}
