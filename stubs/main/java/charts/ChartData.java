// Compile-only stand-in for emoji2's EmojiCompat.MetadataRepoLoaderCallback (library meaning of ChartData; unreached).
package charts;

public abstract class ChartData {
}
