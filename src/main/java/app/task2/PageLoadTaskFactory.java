/*
 * A provider that builds a new moderation task on every get: kind 0 gives a PageLoadTask and any
 * other kind gives a CacheSaveTask. Both branches ask the three providers for an executor, a
 * poster and a repository, in that order, on each call rather than once at construction.
 */
package app.task2;

import app.comments.SwitchingProvider;
import app.concurrent.MainThreadExecutor;
import app.di4.ComponentProvider;
import app.inject.Provider2;
import app.moderation.ModerationApi;
import app.threading.PostingExecutor;

public final class PageLoadTaskFactory implements Provider2{

  public final int kind;

  /**
   * kind is fixed here, so one factory instance always produces the same type of task.
   */
  public PageLoadTaskFactory(ComponentProvider executorProvider, SwitchingProvider poolProvider, Provider2 repositoryProvider, int kind){
	this.kind=kind;
	this.executorProvider = executorProvider;
	this.poolProvider = poolProvider;
	this.repositoryProvider = repositoryProvider;
  }

  public final ComponentProvider executorProvider;
  public final SwitchingProvider poolProvider;
  public final Provider2 repositoryProvider;


  @Override
  public final Object get(){
	// Returned as Object, so callers cast it to the task type that matches this factory's kind.
	Object task;
    if(kind==0) {
	  MainThreadExecutor executor = (MainThreadExecutor) executorProvider.get();
	  PostingExecutor poster = (PostingExecutor) poolProvider.get();
	  ModerationApi repository = (ModerationApi) repositoryProvider.get();
	  task = new PageLoadTask(executor, poster, repository);
	}else{
	  MainThreadExecutor executor = (MainThreadExecutor) executorProvider.get();
	  PostingExecutor poster = (PostingExecutor) poolProvider.get();
	  ModerationApi repository = (ModerationApi) repositoryProvider.get();
	  task = new CacheSaveTask(executor, poster, repository);
	}
	return task;
  }
}
