/*
 * A background task that fetches one page of uploads from the fetcher and reports the outcome with
 * a NotificationTask. On success it posts code 7 with the item list, and on a RequestException it
 * posts code 8 with the exception.
 */
package app.query;

import app.callback.ResultCallback2;
import app.concurrent.MainThreadExecutor;
import app.error.RequestException;
import app.gallery.UserUploadsFetcher;
import app.media3.ItemList;
import app.notification2.NotificationTask;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

public final class QueryTask extends DispatchedTask{

  public final UserUploadsFetcher source;

  public QueryTask(MainThreadExecutor executor2, PostingExecutor executor1, UserUploadsFetcher source){
	super(executor2, executor1);
	this.source = source;
  }

  /**
   * The caller sets this before run, and fetchUserUploads receives it together with pageNumber and
   * pageSize.
   */
  public String query;
  public int pageNumber;
  public int pageSize;
  public ResultCallback2 cache;

  @Override
  public final void run(){
	try{
	  ItemList result = this.source.fetchUserUploads(this.pageNumber, this.pageSize, this.query);
      post(new NotificationTask(7, this, result));
	}catch(RequestException ex){
	  post(new NotificationTask(8, this, ex));
	}
  }
}
