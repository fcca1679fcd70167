package com.soltetec.newstar.app.event;

/**
 * Posted when the web page reports a finished risk assessment.
 */
public class RiskAssessmentEvent {
}
