/*
 * Sends a receipt request to the bank as an HTTP POST and blocks until the whole reply has
 * arrived.
 */
package kd.ebg.receipt.banks.tlyh.dc.service.receipt.api;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class BankReceiptCreateImpl {
    // Posts the request to the bank parameter bank_url; the answer's data is the bank's text.
    public BankReceiptResponseEB doBiz(BankReceiptRequest request) {
        // The address is read from the bank login's parameters on every call. The packed key=value
        // text goes out in the string publisher's default UTF-8.
        HttpRequest httpRequest = HttpRequest.newBuilder(URI.create(RequestContextUtils.getBankParameterValue("bank_url")))
                .POST(HttpRequest.BodyPublishers.ofString(request.getRequestStr()))
                .build();
        try {
            // The HTTP status is not looked at, so any body that comes back becomes the answer. A
            // new client is built for each call.
            return new BankReceiptResponseEB(HttpClient.newHttpClient().send(httpRequest, HttpResponse.BodyHandlers.ofString()).body());
        } catch (IOException | InterruptedException e) {
            // Connection failures and interruptions both surface as ReceiptException, with the
            // cause's toString as its message.
            throw new ReceiptException(e.toString());
        }
    }
}
