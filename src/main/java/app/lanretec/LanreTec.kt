/*
 * Collects service settings in one shared object through chained setters, then passes them to an
 * IService when apply() is called. Each setter only stores its value; nothing reaches the service
 * until apply registers iService with ServiceFacade and calls start with all seven settings.
 * Because the state is held by the object itself, values set earlier stay in place for every later
 * apply. If apply runs before setIService, start is skipped and apply returns false.
 */
package app.lanretec

import app.log3.Logger2
import service.ServiceFacade
import tv.athena.service.api.ILanreTec
import tv.athena.service.api.hide.IService

object LanreTec : ILanreTec {
  private var iService: IService? = null
  /**
   * If a setter is never called, the default written here is what apply passes to start.
   */
  private var appId = 0L
  private var serverIp = ""
  private var serverPort = 80
  private var areaCode = ""
  private var sCode = 50230
  private var defaultHeaders = mutableMapOf<String, String>()
  private var defaultRouteArgs = mutableMapOf<String, String>()

  override fun setAppId(appId: Long): ILanreTec {
    LanreTec.appId = appId
    return this
  }

  override fun setDefaultHeaders(headers: MutableMap<String, String>): ILanreTec {
    // The caller's map object is kept, so changes the caller makes to it later show up at the next
    // apply.
    defaultHeaders = headers
    return this
  }

  override fun setDefaultRouteArgs(routeArgs: MutableMap<String, String>): ILanreTec {
    defaultRouteArgs = routeArgs
    return this
  }

  override fun setIService(service: IService): ILanreTec {
    iService = service
    return this
  }

  override fun setSCode(sCode: Int): ILanreTec {
    this.sCode = sCode
    return this
  }

  override fun setServerIp(serverIp: String): ILanreTec {
    this.serverIp = serverIp
    return this
  }

  override fun setServerPort(port: Int): ILanreTec {
    serverPort = port
    return this
  }

  override fun apply(): Boolean {
    ServiceFacade.setService(iService)
    iService?.start(
            appId,
            areaCode,
            serverIp,
            serverPort,
            defaultHeaders,
            defaultRouteArgs,
            sCode
    )
    Logger2.info("LanreTec", "service config: iService: $iService appId: $appId serverIp: $serverIp" +
            "serverPort: $serverPort" + "areaCode: $areaCode" + "sCode: $sCode" + "defaultHeaders: $defaultHeaders" + "defaultRouteArgs: $defaultRouteArgs")
    // Reports only whether a service was set, not whether start succeeded.
    return iService != null
  }

  /**
   * Returns the concrete LanreTec, so chaining keeps working.
   */
  override fun setAreaCode(areaCode: String): LanreTec {
    this.areaCode = areaCode
    return this
  }
}
