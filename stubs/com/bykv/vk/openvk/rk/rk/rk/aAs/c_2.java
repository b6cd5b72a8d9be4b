// Stand-in for a Pangle SDK internal: the result object a media status listener is handed (app.config.StatusSource).
package com.bykv.vk.openvk.rk.rk.rk.aAs;

public class c_2 {
}
