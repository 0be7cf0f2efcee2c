package core;

public interface StreamListener {
    void onStart();
    void onData(byte[] data);
    void onStop();
}
