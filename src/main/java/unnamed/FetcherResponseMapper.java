/*
 * Turns the outcome of a fetch into an fm0 carrying an int status, chosen by kind: kind 0 maps an
 * r11 response, kind 1 an UnknownHostException and any other kind a SocketException. For a
 * response, a non-200 code gives 7, an empty body 8, a program rejected by fetcher.h.a 12, and a
 * program missing either p().r() or p().s() 8. A verified program gives 2, with its commands and
 * identifier copied in. Anything thrown while reading the body yields 6, and every failure branch
 * logs through fetcher.g.
 */
package unnamed;

import ads_mobile_sdk.el2;
import ads_mobile_sdk.jl2;
import ads_mobile_sdk.th3;

import android.text.TextUtils;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

public final class FetcherResponseMapper
    implements Mapper {

  public final int kind;
  public final el2 fetcher;

  public FetcherResponseMapper(el2 fetcher, int kind) {
    this.kind = kind;
    this.fetcher = fetcher;
  }

  @Override
  public final Object apply(Object obj) {
    int kind = this.kind;
    el2 fetcher = this.fetcher;
    switch (kind) {
      case 0:
        ads_mobile_sdk.r11 response = (ads_mobile_sdk.r11) obj;
        th3 logger = fetcher.g;
        int statusCode = response.a;
        // Any code other than 200, redirects included, stops here with status 7; the body is not
        // read.
        if (statusCode != 200) {
          ads_mobile_sdk.fl0 unspecified = ads_mobile_sdk.fl0.EVENT_ID_UNSPECIFIED;
          String message =
            new String(
              EmptyBytes.get(),
              StandardCharsets.UTF_8);
          // Logs event 20002 with no throwable, using the message decoded as UTF-8 from
          // EmptyBytes.get().
          logger.a.a(20002, -1L, null, message);
          FetcherResponseFactory statusBuilder = ads_mobile_sdk.fm0.s();
          statusBuilder.setStatus(7);
          return (ads_mobile_sdk.fm0) statusBuilder.a();
        }
        try {
          // Unlike the message above, the body bytes are decoded with the platform default
          // charset.
          String body = new String(response.b);
          if (TextUtils.isEmpty(body)) {
            logger.b(ads_mobile_sdk.fl0.EVENT_ID_ORCAS_FETCHER_PROGRAM_EMPTY_RESPONSE);
            FetcherResponseFactory resultBuilder = ads_mobile_sdk.fm0.s();
            resultBuilder.setStatus(8);
            return (ads_mobile_sdk.fm0) resultBuilder.a();
          }
          // The body text passes through ContextOps.decode with flag true before x7.a parses it; a
          // failure in either goes to the catch below as status 6.
          ads_mobile_sdk.x7 program = ads_mobile_sdk.x7.a(
            ContextOps.decode(body, true),
            ads_mobile_sdk.ul0.b());
          // Both flags must hold; otherwise the program is reported like an empty body, with
          // status 8.
          if (program.p().r() && program.p().s()) {
            // fetcher.h.a must accept the whole program before anything is copied out; rejection
            // gives status 12.
            if (!fetcher.h.a(program)) {
              logger.b(ads_mobile_sdk.fl0.EVENT_ID_ORCAS_FETCHER_PROGRAM_SIGNATURE_VERIFICATION_FAILURE);
              FetcherResponseFactory failureBuilder = ads_mobile_sdk.fm0.s();
              failureBuilder.setStatus(12);
              return (ads_mobile_sdk.fm0) failureBuilder.a();
            }
            FetcherResponseFactory outputBuilder = ads_mobile_sdk.fm0.s();
            ads_mobile_sdk.iu0 commandsBuilder = jl2.t();
            ads_mobile_sdk.k92 platformConfig = program.p().q();
            commandsBuilder.b$1();
            ((jl2) commandsBuilder.b).a(platformConfig);
            RepeatedList commands = program.o();
            commandsBuilder.b$1();
            jl2 commandsMessage = (jl2) commandsBuilder.b;
            RepeatedList currentList = jl2.c(commandsMessage);
            // Replace an immutable list with a mutable copy of doubled capacity before adding
            if (!((ads_mobile_sdk.j) currentList).a) {
              ads_mobile_sdk.qb1 mutableList =
                (ads_mobile_sdk.qb1) currentList;
              jl2.f(commandsMessage, mutableList.a(mutableList.c * 2));
            }
            // jl2.c is read again here because the step above may have replaced the list; reusing
            // the earlier reference would copy the commands into the discarded immutable list.
            ads_mobile_sdk.iu0.a(commands, jl2.c(commandsMessage));
            jl2 builtCommands = (jl2) commandsBuilder.a();
            outputBuilder.b$1();
            ((ads_mobile_sdk.fm0) outputBuilder.b).a(builtCommands);
            ads_mobile_sdk.hr identifier = program.p().p();
            outputBuilder.b$1();
            ((ads_mobile_sdk.fm0) outputBuilder.b).a(identifier);
            // Only this path sets status 2, after both the commands message and the identifier
            // from p().p() are set.
            outputBuilder.setStatus(2);
            return (ads_mobile_sdk.fm0) outputBuilder.a();
          }
          logger.b(ads_mobile_sdk.fl0.EVENT_ID_ORCAS_FETCHER_PROGRAM_EMPTY_RESPONSE);
          FetcherResponseFactory exceptionBuilder = ads_mobile_sdk.fm0.s();
          exceptionBuilder.setStatus(8);
          return (ads_mobile_sdk.fm0) exceptionBuilder.a();
        } catch (Throwable th) {
          ads_mobile_sdk.fl0 exCode = ads_mobile_sdk.fl0.EVENT_ID_UNSPECIFIED;
          logger.a.a(20004, -1L, th, null);
          FetcherResponseFactory errorBuilder = ads_mobile_sdk.fm0.s();
          errorBuilder.setStatus(6);
          return (ads_mobile_sdk.fm0) errorBuilder.a();
        }
      // An unknown host and a socket error (the default branch) share status 13 and differ only in
      // the logged event.
      case 1:
        UnknownHostException unknownHostException = (UnknownHostException) obj;
        fetcher.g.b(ads_mobile_sdk.fl0.EVENT_ID_ORCAS_FETCHER_PROGRAM_UNKNOWN_HOST_EXCEPTION);
        FetcherResponseFactory unknownHostBuilder = ads_mobile_sdk.fm0.s();
        unknownHostBuilder.setStatus(13);
        return (ads_mobile_sdk.fm0) unknownHostBuilder.a();
      default:
        SocketException socketException = (SocketException) obj;
        fetcher.g.b(ads_mobile_sdk.fl0.EVENT_ID_ORCAS_FETCHER_PROGRAM_SOCKET_EXCEPTION);
        FetcherResponseFactory networkErrorBuilder = ads_mobile_sdk.fm0.s();
        networkErrorBuilder.setStatus(13);
        return (ads_mobile_sdk.fm0) networkErrorBuilder.a();
    }
  }
}
