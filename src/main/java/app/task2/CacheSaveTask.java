/*
 * A background task that calls moderateItem with count and value. On success it posts an IntAction
 * with code 15, and on a RequestException it posts a NotificationTask with code 6 and the
 * exception.
 */
package app.task2;

import app.actions.IntAction;
import app.callback.ResultCallback2;
import app.concurrent.MainThreadExecutor;
import app.error.RequestException;
import app.moderation.ModerationApi;
import app.notification2.NotificationTask;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

public final class CacheSaveTask extends DispatchedTask{

  public final ModerationApi repository;

  public CacheSaveTask(MainThreadExecutor executor2, PostingExecutor executor1, ModerationApi repository){
	super(executor2, executor1);
	this.repository = repository;
  }

  /**
   * The caller sets count and value before run, and moderateItem receives them unchanged.
   */
  public int count;
  public long value;
  public ResultCallback2 cache;
  @Override
  public final void run(){
	try{
	  this.repository.moderateItem(this.count, this.value);
	  this.post(new IntAction(this, 15));
	}catch(RequestException ex){
	  this.post(new NotificationTask(6, this, ex));
	}
  }
}
