/*
 * Passed with mode 1 to the Reset button's DialogActionListener, carrying the statistics
 * controller.
 */
package app.chart;

/**
 * Carries the statistics dialog to the reset confirmation.
 */
public final class ItemContainer {
    public final ItemController controller;

    public ItemContainer(ItemController controller) {
        this.controller = controller;
    }
}
