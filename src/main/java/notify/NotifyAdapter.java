package notify;

/**
 * A feed page adapter whose rows start media loads (MemeMakerLoadTask) that report back to it;
 * the task casts it back to the concrete adapter of its kind.
 */
public interface NotifyAdapter {
}
