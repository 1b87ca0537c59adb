/*
 * Response type with no fields or parsing beyond what ApiError gives.
 */
package app.api.response;

public final class StatusOnlyResponse extends ApiResponse2 {
}
