/*
 * Small UI helpers shared by the place screens. colorOf gives each purpose (HouseType) its own
 * palette colour, so its chip, score label and ring read as one.
 */
@file:JvmName("UiKt")

package common

import androidx.compose.ui.graphics.Color
import app.calendar.HouseType
import app.map.ui.ColorPalette
import bridges.color

// Цвет цели: дом — золото, дача — зелень, стройка — охра, бизнес — вода, туризм — роза, производство — сирень
@JvmName("colorOf")
fun colorOf(house: HouseType): Color = when (house) {
    HouseType.HOME -> ColorPalette.highColor.color
    HouseType.DACHA -> ColorPalette.accentColor.color
    HouseType.BUILD -> ColorPalette.kurganColor.color
    HouseType.BUSINESS -> ColorPalette.mediumColor.color
    HouseType.TOURISM -> ColorPalette.crossColor.color
    HouseType.FACTORY -> ColorPalette.lowColor.color
}
