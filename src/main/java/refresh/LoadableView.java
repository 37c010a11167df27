package refresh;

/** A page that reloads itself when marked for refresh. */
public interface LoadableView {
    void setNeedRefresh(boolean needRefresh);
}
