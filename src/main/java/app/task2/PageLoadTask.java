/*
 * A background task that fetches the moderation items for page and posts a NotificationTask. On
 * success it posts code 4 with the ItemList, and on a RequestException it posts code 5 with the
 * exception.
 */
package app.task2;

import app.http.Callback;
import app.concurrent.MainThreadExecutor;
import app.error.RequestException;
import app.media3.ItemList;
import app.moderation.ModerationApi;
import app.notification2.NotificationTask;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

public final class PageLoadTask extends DispatchedTask{

  public final ModerationApi repository;

  public PageLoadTask(MainThreadExecutor executor2, PostingExecutor executor1, ModerationApi repository){
	super(executor2, executor1);
	this.repository = repository;
  }

  /**
   * Must be set before the task runs, because run reads it once.
   */
  public int page;
  public Callback listener;

  @Override
  public final void run(){
	try{
	  ItemList result = this.repository.fetchItemsToModerate(page);
	  post(new NotificationTask(4, this, result));
	}catch(RequestException ex){
	  post(new NotificationTask(5, this, ex));
	}
  }
}
