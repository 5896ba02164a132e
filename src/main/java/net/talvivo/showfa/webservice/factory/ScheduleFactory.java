package net.talvivo.showfa.webservice.factory;

import app.http.BaseFlags;
import app.http.ResponseHandler;
import net.talvivo.showfa.webservice.response2.HairstylistDetailResponse2;

public final class ScheduleFactory extends ResponseHandler {
	
	@Override
	public BaseFlags parseResult(final String json) {
		return new HairstylistDetailResponse2(json);
	}
}
