/*
 * Contract that pairs a request component with the asynchronous execution of an ad load request.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface RequestExecutor<RequestComponentT, ResponseT> {
  RequestComponentT getRequestComponent();

  ListenableFuture<ResponseT> execute(
      AdLoadRequest request, AdRequestFactory<RequestComponentT> adRequestFactory);
}
