/*
 * Base for aggregate view entities: a monitored entity that also observes others, with a ViewEnum
 * and a name that stays empty unless a subclass in this package sets it. The view constructor
 * always installs a new AggregateStatusProcessor. The other constructor takes the caller's status
 * processor and leaves view null until setView is called.
 */
package com.pelvotra.meganet2.cache.domain;

import com.pelvotra.meganet2.dto.ViewEnum;
import com.pelvotra.meganet2.eventprocessor.Event;
import com.pelvotra.meganet2.statusprocessor.AggregateStatusProcessor;
import com.pelvotra.meganet2.statusprocessor.StatusProcessorIx;

import java.io.Serializable;

public abstract class AggregateEntity extends MonitoredEntityBaseImpl implements Observer, Serializable {
	
	private static final long serialVersionUID = 1L;

	String entityName = "";
	
	ViewEnum 	view = null;	
	
	public AggregateEntity(long entityId, ViewEnum view) throws Exception {
		super(entityId, new AggregateStatusProcessor());
		this.view = view;
	}
	
	public AggregateEntity(long entityId, StatusProcessorIx statusProcessorIx) throws Exception {
		super(entityId, statusProcessorIx);
	}
	public ViewEnum getView() {
		return view;
	}
	public void setView(ViewEnum view) {
		this.view = view;
	}

	@Override
	public void processNewEvent(Event event) throws Exception {
	}
	@Override
	public void schedule() throws Exception {
	}
	@Override
	public String getEntityName() throws Exception {
		return entityName;
	}
}
