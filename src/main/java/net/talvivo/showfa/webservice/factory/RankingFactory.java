package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response2.StoreSummaryResponse;

public final class RankingFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(String json) {
		return new StoreSummaryResponse(json);
	}
}
