package widgets;

/**
 * The FancyHorizontalRule colours (0 end, 1 mid, 2 shadow, 3 start) and the VisitWebsiteView
 * attributes (0 utm source).
 */
public final class RuleStyleables {
    public static final int[] fancyHorizontalRule = com.weldavel.videopokerclassicfree.R.styleable.FancyHorizontalRule;
    public static final int[] visitWebsiteView = com.weldavel.videopokerclassicfree.R.styleable.VisitWebsiteView;
}
