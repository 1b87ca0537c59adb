package hostconfig;

/** Options a playback host is created with. */
public interface HostOptions {
}
