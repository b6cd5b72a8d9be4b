// Stand-in for an obfuscated Pangle player class: the data source app.player.PlayerCallback.setDataSource takes.
package com.bykv.vk.openvk.rk.rk.rk.aAs;

public class a_2 {
}
