/*
 * Callback a screen registers to receive a car row's two actions.
 */
package com.velvafen.adapter;

import com.velvafen.model.AuthedCar;

public interface AuthedCarActionListener
{
	void onPrimaryAction(AuthedCar car);

	void onSecondaryAction(AuthedCar car);
}
