package ui;

/** A page that loads lazily: prepared once its view exists, loaded when first visible. */
public interface LoadableView {
    void onPrepared();

    void loadPage();

    void onVisibilityChanged(boolean isVisible);
}
