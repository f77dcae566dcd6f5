/*
 * Keeps an in-memory list of game records and notifies one listener when a game starts locally or
 * arrives as a server unicast. init must run first: it stores the listener, creates the records
 * LiveData and subscribes to Sly so unicasts reach gameUnicastEvent. destroy undoes all three.
 * Incoming unicasts are filtered by the current entrance, turned into games through GameFactory
 * and appended to the records.
 */
package com.dorvarex.velsanor.game

import android.content.Context
import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import app.log3.Logger2
import message.ServiceUnicastEvent
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly

@ServiceRegister(serviceInterface = IGameService::class)
class GameService : IGameService {
    //游戏模块
    val tag = "GameService"

    /**
     * Single listener. It is called for successfully started games and accepted unicasts, but not
     * for addGameRecord.
     */
    private var listener: ((AbstractGame) -> Unit)? = null

    /**
     * Null before init and after destroy, and in that case record additions are silently skipped.
     */
    override var gameRecords: SafeLiveData<List<AbstractGame>>? = null
    /**
     * Unicasts whose entrance ordinal differs from this value are dropped.
     */
    private var currentEntrance: GameEntrance = GameEntrance.IM_ENTRANCE

    override fun init(listener: ((AbstractGame) -> Unit)?) {
        this.listener = listener
        gameRecords = SafeLiveData(mutableListOf<AbstractGame>())
        Sly.subscribe(this)
    }

    override fun destroy() {
        Sly.unsubscribe(this)
        gameRecords = null
        listener = null
    }

    @MessageBinding
    fun gameUnicastEvent(event: ServiceUnicastEvent) {
        Logger2.info(tag, "gameUnicastEvent. $event")
        // Both the server name and the function name must match; every other unicast is only
        // logged.
        if (event.serverName == "renleRaYrpcNotice") {
            if (event.funcName == "diceAndMoraGameContentUniCast") {
                RenleRaYrpcNotice.DiceAndMoraGameContentUniCast.parseFrom(event.message)?.let {
                    // For example, with currentEntrance ROOM_1v1 (ordinal 1), a unicast carrying
                    // entrance 0 is logged and ignored.
                    if (it.gameEntrance != currentEntrance.ordinal) {
                        Logger2.info(tag, "game entrance not equals. unicast game entrance ${it.gameEntrance}, play game entrance ${currentEntrance.ordinal}.")
                        return@let
                    }
                    // A null game from the factory means nothing is recorded or notified. The
                    // entrance is mapped back through toGameEntrance, so an incoming 2 is stored
                    // as IM_ENTRANCE.
                    val game = GameFactory.createGame(IGame.GameConverter.toGameType(it.gameType))?.apply {
                        recvUid = it.recvUid
                        senderUid = it.sendUid
                        result = it.gameContent
                        entrance = IGame.GameConverter.toGameEntrance(it.gameEntrance)
                        // The id is the arrival time in milliseconds, so two unicasts in the same
                        // millisecond get the same id.
                        gameId = System.currentTimeMillis()
                    }
                    if (game != null) {
                        // The cast relies on init having stored a mutableListOf. Assigning the
                        // same list back republishes it so observers see the change.
                        gameRecords?.value?.let { records ->
                            (records as MutableList<AbstractGame>).add(game)
                            gameRecords?.value = records
                        }
                        listener?.invoke(game)
                    }
                }
            }
        }
    }

    override fun setCurrentEntrance(entrance: GameEntrance) {
        Logger2.info(tag, "setCurrentEntrance entrance $entrance.")
        this.currentEntrance = entrance
    }

    /**
     * Returns the game right away, before its asynchronous start finishes. It returns null, after
     * logging, when the factory has no game for the type.
     */
    override fun startGame(senderUid: Long, recvUid: Long, type: GameType, entrance: GameEntrance): AbstractGame? {
        val game = GameFactory.createGame(type)
        if (game == null) {
            Logger2.info(tag, "get a null game, ignored.")
        }
        // The listener fires only when start reports success.
        game?.start(senderUid, recvUid, entrance) { result, gameResult ->
            if (result) {
                listener?.invoke(game)
            }
        }
        return game
    }

    override fun addGameRecord(
        senderUid: Long,
        recvUid: Long,
        type: GameType,
        gameResult: String,
        gameEntrance: GameEntrance
    ) {
        // Unlike the unicast path, this sets no gameId and does not notify the listener.
        val game = GameFactory.createGame(type)
        if (game == null) {
            Logger2.info(tag, "addGameRecord with null game, ignored.")
            return
        }
        game.senderUid = senderUid
        game.recvUid = recvUid
        game.result = gameResult
        game.senderUid = senderUid
        game.entrance = gameEntrance
        gameRecords?.value?.let { records ->
            (records as MutableList<AbstractGame>).add(game)
            gameRecords?.value = records
        }
        Logger2.info(tag, "game records = ${gameRecords?.value}")
    }

    override fun resultResource(gameType: GameType, gameResult: String): Int {
        return GameUtils.getResourceId(gameType, gameResult)
    }

    override fun findGameAnimationSvgaName(gameType: GameType): String {
        return GameUtils.getSvgaName(gameType)
    }

    override fun showLiveChatGameDialog(
        context: Context,
        editMsgEmpty: Boolean,
        gameMessageCallback: ((GameType) -> Unit?)?
    ) {
        LiveChatGameDialog().configure(editMsgEmpty, gameMessageCallback).show(context)
    }
}
