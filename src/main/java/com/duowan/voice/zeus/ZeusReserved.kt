package com.duowan.voice.zeus

// 占位类
class ZeusReserved {

}
