package host;

/** The component (DI graph) a playback host is created for; the host keeps it as its target. */
public interface HostComponent {
}
