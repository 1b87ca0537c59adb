/*
 * Routes a PreferenceActivity's content views, menu inflater, title and lifecycle callbacks
 * through one lazily created AppCompatDelegate. getDelegate creates that delegate on first use,
 * and every override then reuses the same instance. In onCreate, the delegate's view factory is
 * installed and its onCreate runs before the framework's onCreate. The other lifecycle overrides
 * call super first and only then forward to the delegate. The setContentView and addContentView
 * overrides go only to the delegate and never call super.
 */
package app.settings2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;

public abstract class BaseSettingsActivity extends PreferenceActivity{

  public BaseSettingsActivity(){
  }

  /**
   * Stays null until getDelegate first runs, so read it through getDelegate rather than directly.
   */
  public AppCompatDelegate delegate;

  public final AppCompatDelegate getDelegate(){
    if(delegate==null){
      delegate = AppCompatDelegate.create(this, null);
    }
    return delegate;
  }

  @Override
  public final void addContentView(View param1, ViewGroup.LayoutParams param2){
    getDelegate().addContentView(param1, param2);
  }

  @Override
  public final MenuInflater getMenuInflater(){
    return getDelegate().getMenuInflater();
  }

  @Override
  public final void invalidateOptionsMenu(){
    getDelegate().invalidateOptionsMenu();
  }

  @Override
  public final void onConfigurationChanged(Configuration param1){
    super.onConfigurationChanged(param1);
    getDelegate().onConfigurationChanged(param1);
  }

  @Override
  public void onCreate(Bundle param1){
    // The view factory has to be installed before the delegate's onCreate and before
    // super.onCreate, so that views inflated later go through the delegate.
    getDelegate().installViewFactory();
    getDelegate().onCreate(param1);
    super.onCreate(param1);
  }

  @Override
  public final void onDestroy(){
    super.onDestroy();
    getDelegate().onDestroy();
  }

  @Override
  public final void onPostCreate(Bundle param1){
    super.onPostCreate(param1);
    getDelegate().onPostCreate(param1);
  }

  @Override
  public final void onPostResume(){
    super.onPostResume();
    getDelegate().onPostResume();
  }

  @Override
  public final void onStop(){
    super.onStop();
    getDelegate().onStop();
  }


  @Override
  public final void onTitleChanged(CharSequence param1, int param2){
    super.onTitleChanged(param1, param2);
    // Keeps the delegate's title in step with the activity title after the framework has handled
    // the change.
    getDelegate().setTitle(param1);
  }

  @Override
  public final void setContentView(int param1){
    getDelegate().setContentView(param1);
  }

  @Override
  public void setContentView(View param1){
    getDelegate().setContentView(param1);
  }

  @Override
  public final void setContentView(View param1, ViewGroup.LayoutParams param2){
    getDelegate().setContentView(param1, param2);
  }


}
