package app.di;

/**
 * What a screen gets from its host to reach its dependencies (see BaseFragment.getInjector); the
 * tasks it starts receive it to look up theirs.
 */
public interface Injector {
}
