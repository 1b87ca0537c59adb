/*
 * Builds a POST to the subscription items endpoint from the page size, an optional timestamp and
 * the language settings, runs it through the session's client and parses the reply into items.
 * Each parsed item is stamped with one shared fetch time before ResponseUtils.convertToRequests
 * reshapes the list, which is then wrapped in an ItemList. loadPage serves this as a PageLoader,
 * rewrapping any NovaException that is not already an AppException.
 */
package app.subscription;

import app.http.HttpRequest;

import app.ads2.ResponseUtils;

import app.error.AppException;
import app.error.NovaException;

import app.language.LanguageState;

import app.comments3.ApiResponse;

import java.util.ArrayList;
import java.util.Iterator;

import app.feed3.Item;

import app.media3.ItemList;

import app.loader.PageLoader;

/**
 * The "my subscriptions" list: the items published by the users the signed-in user follows, in
 * the chosen languages, newest first, page by page.
 */
public final class SubscriptionFetcher implements PageLoader {
   public final ApiSession deps;
   public final LanguageState appSettings;
   public final ResponseUtils mapper;

   public SubscriptionFetcher(ApiSession deps, LanguageState appSettings, ResponseUtils mapper) {
      this.deps = deps;
      this.appSettings = appSettings;
      this.mapper = mapper;
   }

   public final ItemList fetchItems(int quantity, long dateTimestamp) throws NovaException {
      int language = this.appSettings.getLanguage();
      // isOnlyNew is sent as the integer 1 or 0.
      int onlyNew = this.appSettings.isOnlyNew() ? 1 : 0;
      ApiSession session = this.deps;
      HttpRequest request = new HttpRequest("https://appv2.service.example/subscriptions/get_subscription_items");
      request.method = "post";
      request.addParam("quantity", quantity);
      request.addParam("language", language);
      // A negative timestamp is handled like 0: the parameter is left out.
      if (dateTimestamp > 0L) {
         request.addParam("date_timestamp", dateTimestamp);
      }

      request.addParam("only_new", onlyNew);
      ApiResponse response = session.client.execute(request);
      ArrayList items = session.parser.parseResponse(response);
      // One clock reading in milliseconds is shared by every item of the page.
      long fetchedAt = System.currentTimeMillis();
      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         ((Item)iterator.next()).fetchedAt = fetchedAt;
      }

      items = ResponseUtils.convertToRequests(items);
      return new ItemList(items);
   }

   /** A page of quantity items older than the given time (seconds; 0 for the newest). */
   @Override
   public final ItemList loadPage(int quantity, long dateTimestamp) throws AppException {
      try {
         return fetchItems(quantity, dateTimestamp);
      } catch (NovaException e) {
         // An AppException is rethrown unchanged; any other NovaException is wrapped, keeping its
         // errorCode.
         throw e instanceof AppException ? (AppException) e : new AppException(e.errorCode, e);
      }
   }
}
