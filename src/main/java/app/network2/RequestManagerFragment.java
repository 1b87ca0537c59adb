/*
 * Fragment that forwards its own start, stop and destroy events to the LifecycleTarget listeners
 * held in lifecycleState, and links itself into a parent/child tree. On attach it joins the
 * childFragments of the fragment that RequestManagerRetriever returns for the activity's support
 * FragmentManager; onDetach undoes that link. On low memory it empties the engine's cache and
 * pool.
 */
package app.network2;

import app.common.Utils;
import app.imaging.Engine;
import app.imaging.RequestManagerConfig;
import app.messaging.SendMessageResult;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashSet;
public class RequestManagerFragment extends Fragment {
 public final SendMessageResult lifecycleState;
  public final HashSet childFragments;
  public RequestManagerFragment parentFragment;
  public RequestManagerConfig requestManagerConfig;

  public RequestManagerFragment() {
    this.childFragments = new HashSet<>();
    this.lifecycleState = new SendMessageResult();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    
    parentFragment = RequestManagerRetriever.instance.get(getActivity().getSupportFragmentManager());
    // The retriever may return this very fragment, and then it is not added to its own children.
    if (parentFragment != this) {
      parentFragment.childFragments.add(this);
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // destroyed is set before the listeners run, so a listener reading lifecycleState already sees
    // it.
    lifecycleState.destroyed = true;
    for (LifecycleTarget target : (ArrayList<LifecycleTarget>) Utils.snapshot(lifecycleState.listeners)) {
      target.onDestroy();
    }
  }

  @Override
  public final void onDetach() {
    super.onDetach();

    if (parentFragment != null) {
      parentFragment.childFragments.remove(this);
      parentFragment = null;
    }
  }

  @Override
  public final void onLowMemory() {
    super.onLowMemory();
    // Does nothing until a RequestManagerConfig is assigned. Otherwise it asserts the main thread,
    // trims the cache to size 0 and clears the pool.
    if (requestManagerConfig != null) {
      Engine engine = requestManagerConfig.engine;
      Utils.assertMainThread();
      engine.cache.trimToSize(0);
      engine.pool.clear();
    }
  }

  @Override
  public final void onStart() {
    super.onStart();
    // The flag is updated before listeners are notified, the same order as in onDestroy and
    // onStop.
    lifecycleState.started = true;
    for (LifecycleTarget target : (ArrayList<LifecycleTarget>) Utils.snapshot(lifecycleState.listeners)) {
      target.onStart();
    }
  }

  @Override
  public final void onStop() {
    super.onStop();
    lifecycleState.started = false;
    for (LifecycleTarget target : (ArrayList<LifecycleTarget>) Utils.snapshot(lifecycleState.listeners)) {
      target.onStop();
    }
  }

}
