/*
 * Power device kinds. Their declaration order gives the stored ordinals.
 */
package com.alroza.ppbe.install.install4j;

/**
 *	Device type
 */
public enum DeviceType {
	UPS,
	PDU,
	ATS;
}
