/*
 * ResponseHandler subclass whose parseResult wraps the raw JSON text in a UserAccountResponse and
 * returns it as BaseFlags.
 */
package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response.UserAccountResponse;

public final class AccountDetailFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(String json) {
		return new UserAccountResponse(json);
	}
}
