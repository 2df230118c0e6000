package com.melnotec.ts.thumbsignin_java_sdk;

/** The actions of the sign-in service; the value is the action's path segment. */
public enum Action {
	AUTHENTICATE("authenticate"), REGISTER("register"), GET_USER("getUser"), STATUS("Status");

	final String value;

	Action(String value) {
		this.value = value;
	}

	public static Action fromValue(String value) {
		for (Action action : values()) {
			if (action.value.equals(value)) {
				return action;
			}
		}
		return null;
	}
}
