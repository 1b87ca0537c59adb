// Stand-in for the Facebook SDK (not available here): a Graph API response (none is ever received).
package com.facebook;

public class GraphResponse {
}
