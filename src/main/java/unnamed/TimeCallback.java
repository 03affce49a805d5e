package unnamed;

public interface TimeCallback {
    void onTime(long time);
}
