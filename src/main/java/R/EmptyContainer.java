/*
 * A final container whose shared EMPTY instance uses mode 0, so its store is a LinkedHashMap,
 * while drawing and naming are rejected with UnsupportedOperationException.
 */
package R;

import render.RenderTarget;

public final class EmptyContainer extends BaseContainer {

    public static final EmptyContainer EMPTY = new EmptyContainer(0);

    public EmptyContainer(int mode) {
        super(mode);
    }

    @Override
    public void draw(RenderTarget target) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getName() {
        throw new UnsupportedOperationException();
    }
}
