// Compile-only stand-in for emoji2's EmojiCompat.MetadataRepoLoaderCallback (library internal, unreached).
package loader;

import com.google.android.gms.internal.ads.Le;

public interface MetadataLoaderCallback {
    void onLoaded(Le metadataRepo);

    void onFailed(Throwable throwable);
}
