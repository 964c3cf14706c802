package unnamed;

/**
 * Runs an ad request built by the given factory and returns a future for its response.
 */
public interface RequestExecutor<RequestComponentT, ResponseT> {
  RequestComponentT getRequestComponent();

  ResultFuture<ResponseT> execute(
      AdRequestParams request, AdRequestFactory<RequestComponentT> adRequestFactory);
}
