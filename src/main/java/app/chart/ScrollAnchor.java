/*
 * Serves two roles through loosely typed fields. As profile data, layoutManager holds a
 * ProfileFlags, views the display name and startLine the credit balance. The stream constructor
 * and save read and write this as a versioned record, with fields in the same order. As a span of
 * a StaggeredGridLayoutManager, layoutManager is the layout, views is an ArrayList of child views,
 * and startLine and endLine cache its edges, with Integer.MIN_VALUE meaning unknown. Each method
 * casts the fields to the types of its own role.
 */
package app.chart;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public final class ScrollAnchor {
    public Object layoutManager;
    public Serializable views;
    public int startLine;
    public int endLine;
    public int gap;
    public int count;

    public ScrollAnchor() {
    }

    /**
     * The leading version int is skipped, and the fields must be read in exactly the order save
     * writes them.
     */
    public ScrollAnchor(DataInputStream stream) throws IOException {
        stream.readInt();
        ProfileFlags flags = new ProfileFlags();
        flags.coins = stream.readInt();
        flags.wins = stream.readInt();
        flags.soundOn = stream.readBoolean();
        flags.musicOn = stream.readBoolean();
        flags.hintsOn = stream.readBoolean();
        flags.tutorialDone = stream.readBoolean();
        flags.firstRun = stream.readBoolean();
        this.layoutManager = flags;
        this.views = stream.readUTF();
        this.startLine = stream.readInt();
        this.endLine = stream.readInt();
        this.gap = stream.readInt();
        this.count = stream.readInt();
    }

    public void save(DataOutputStream stream) throws IOException {
        ProfileFlags flags = (ProfileFlags) this.layoutManager;
        stream.writeInt(1);
        stream.writeInt(flags.coins);
        stream.writeInt(flags.wins);
        stream.writeBoolean(flags.soundOn);
        stream.writeBoolean(flags.musicOn);
        stream.writeBoolean(flags.hintsOn);
        stream.writeBoolean(flags.tutorialDone);
        stream.writeBoolean(flags.firstRun);
        stream.writeUTF((String) this.views);
        stream.writeInt(this.startLine);
        stream.writeInt(this.endLine);
        stream.writeInt(this.gap);
        stream.writeInt(this.count);
    }

    /**
     * Takes endLine from the decorated end of the last view. This needs a non-empty list, which
     * getEndLine checks before calling it.
     */
    public void updateEndLine() {
        StaggeredGridLayoutManager.LayoutParams layoutParams;
        ArrayList<View> viewsList = (ArrayList<View>) this.views;
        View view = viewsList.get(viewsList.size() - 1);
        layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        StaggeredGridLayoutManager layout = (StaggeredGridLayoutManager) this.layoutManager;
        this.endLine = OrientationHelper.createOrientationHelper(layout, layout.getOrientation()).getDecoratedEnd(view);
    }

    /**
     * Both edges reset to MIN_VALUE so the next getter recomputes them.
     */
    public void clear() {
        ((ArrayList) this.views).clear();
        this.startLine = Integer.MIN_VALUE;
        this.endLine = Integer.MIN_VALUE;
        this.count = 0;
    }

    /**
     * When the layout is reversed, the scan runs from the last view down to index 0.
     */
    public int findFirstVisiblePosition() {
        int startIdx = 0;
        StaggeredGridLayoutManager layout = (StaggeredGridLayoutManager) this.layoutManager;
        // Normal layout scans 0 up to size-1 (end bound size, exclusive); reversed layout scans
        // size-1 down to 0 (end bound -1).
        int endIdx = layout.getReverseLayout() ? -1 : ((ArrayList) this.views).size();
        if (layout.getReverseLayout()) {
            startIdx = ((ArrayList) this.views).size() - 1;
        }
        return findVisibleItem(startIdx, endIdx);
    }

    public int findLastVisiblePosition() {
        StaggeredGridLayoutManager layout = (StaggeredGridLayoutManager) this.layoutManager;
        int size = ((ArrayList) this.views).size();
        // Scans in the opposite direction to findFirstVisiblePosition, so each finds the matching
        // view nearest its own end.
        int startIdx = layout.getReverseLayout() ? 0 : size - 1;
        int endIdx = layout.getReverseLayout() ? size : -1;
        return findVisibleItem(startIdx, endIdx);
    }

    /**
     * Returns the layout position of the first view in scan order whose ends overlap the padded area
     * without lying wholly inside it, or -1. toIndex is exclusive, so equal bounds return -1.
     */
    public int findVisibleItem(int fromIndex, int toIndex) {
        StaggeredGridLayoutManager layout = (StaggeredGridLayoutManager) this.layoutManager;
        int start = OrientationHelper.createOrientationHelper(layout, layout.getOrientation()).getStartAfterPadding();
        int end = OrientationHelper.createOrientationHelper(layout, layout.getOrientation()).getEndAfterPadding();
        // The step follows the bounds, so either direction works with the exclusive toIndex.
        int step = toIndex > fromIndex ? 1 : -1;

        for (int i = fromIndex; i != toIndex; i += step) {
            View view = ((ArrayList<View>) this.views).get(i);
            int top = OrientationHelper.createOrientationHelper(layout, layout.getOrientation()).getDecoratedStart(view);
            int bottom = OrientationHelper.createOrientationHelper(layout, layout.getOrientation()).getDecoratedEnd(view);
            boolean visibleTop = top <= end;
            boolean visibleBottom = bottom >= start;
            boolean visible = visibleTop && visibleBottom;
            // Example: with a padded area from 0 to 1000, a view spanning 900 to 1100 overlaps and
            // sticks out, so it is returned. A view spanning 100 to 300 lies fully inside and is
            // skipped.
            boolean hidden = top < start || bottom > end;
            if (visible && hidden) {
                return ((androidx.recyclerview.widget.RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            }
        }

        return -1;
    }

    public int getEndLine(int fallback) {
        if (this.endLine != Integer.MIN_VALUE) {
            return this.endLine;
        }
        // An empty span returns the fallback without caching anything.
        if (((ArrayList) this.views).size() == 0) {
            return fallback;
        }
        updateEndLine();
        return this.endLine;
    }

    /**
     * Walks from the front when direction is -1 and from the back otherwise, keeping the last view
     * before one that reaches target by position. It also stops at the first view with nothing
     * focusable. Returns null if the first view already stops it.
     */
    public View findViewAt(int target, int direction) {
        StaggeredGridLayoutManager layout = (StaggeredGridLayoutManager) this.layoutManager;
        ArrayList<View> shownViews = (ArrayList<View>) this.views;
        View best = null;
        int index;

        if (direction == -1) {
            index = 0;
            while (true) {
                if (index >= shownViews.size()) {
                    break;
                }

                View view = shownViews.get(index);
                boolean overshot;
                if (layout.getReverseLayout()) {
                    overshot = layout.getPosition(view) <= target;
                } else {
                    // Example: not reversed, direction -1, all views focusable, positions 3, 4, 5,
                    // 6 and target 5. The walk stops at 5 and returns the view at position 4.
                    overshot = layout.getPosition(view) >= target;
                }

                if (overshot) {
                    break;
                }

                if (!view.hasFocusable()) {
                    break;
                }

                best = view;
                index++;
            }
        } else {
            index = shownViews.size() - 1;
            while (true) {
                if (index < 0) {
                    break;
                }

                View view = shownViews.get(index);
                boolean overshot;
                if (layout.getReverseLayout()) {
                    overshot = layout.getPosition(view) >= target;
                } else {
                    overshot = layout.getPosition(view) <= target;
                }

                if (overshot) {
                    break;
                }

                if (!view.hasFocusable()) {
                    break;
                }

                best = view;
                index--;
            }
        }

        return best;
    }

    public int getStartLine(int fallback) {
        StaggeredGridLayoutManager.LayoutParams layoutParams;
        if (this.startLine != Integer.MIN_VALUE) {
            return this.startLine;
        }
        // Same lazy rule as getEndLine, using the first view's decorated start.
        if (((ArrayList) this.views).size() == 0) {
            return fallback;
        }
        View view = ((ArrayList<View>) this.views).get(0);
        layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        StaggeredGridLayoutManager layout = (StaggeredGridLayoutManager) this.layoutManager;
        // Caches the edge so later calls return it until clear resets it.
        this.startLine = OrientationHelper.createOrientationHelper(layout, layout.getOrientation()).getDecoratedStart(view);
        return this.startLine;
    }
}
