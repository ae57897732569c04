// Compile-only stand-in for emoji2's EmojiCompat.MetadataRepoLoader (obfuscated; emoji2 is not in the tree; unreached).
package androidx.emoji2.text;

import charts.ChartData;

public interface h_2 {
    void d(ChartData loaderCallback);
}
