// Part of the host stand-in: a running game (integrated server and client) and the game's actions a run or a test calls; does plain work.
package standin;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.server.ServerLifecycleHooks;
import com.mojang.blaze3d.vertex.PoseStack;

public class Host {
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.m_129783_();
    public final ClientLevel clientLevel = new ClientLevel();
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final Minecraft mc = Minecraft.m_91087_();

    /** Loads the mod (once a run; its config under gameDir) and starts a new world with no players. */
    public Host(Path gameDir) {
        Loader.load(gameDir);
        ServerLifecycleHooks.setCurrentServer(server);
        level.client = clientLevel;
        mc.f_91073_ = clientLevel;
        mc.f_91074_ = null;
        mc.f_91080_ = null;
        mc.shiftDown = false;
        DrawLog.clear();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    /** A player joins; the first one is the local client's player. */
    public ServerPlayer join(String name, int permissionLevel) {
        boolean local = mc.f_91074_ == null;
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayer player = new ServerPlayer(server, level, profile, new Connection(local), permissionLevel);
        server.m_6846_().m_11314_().add(player);
        if (local) mc.f_91074_ = new LocalPlayer(clientLevel, player);
        return player;
    }

    /** Sets a block as the world has it, with no player involved. */
    public void setBlock(BlockPos pos, Block block) {
        level.m_7731_(pos, block.m_49966_(), 3);
    }

    public void hold(Player player, InteractionHand hand, ItemStack stack) {
        player.m_21008_(hand, stack);
    }

    public void sneak(Player player, boolean sneaking) {
        player.m_20260_(sneaking);
        if (mc.f_91074_ != null && mc.f_91074_.m_36316_() == player.m_36316_()) mc.shiftDown = sneaking;
    }

    public void lookAt(Player player, @Nullable BlockPos pos) {
        player.lookAt(pos);
    }

    /** Places the block of the main-hand item; false when nothing was placed. */
    public boolean place(ServerPlayer player, BlockPos pos) {
        ItemStack held = player.m_21205_();
        BlockState old = level.m_8055_(pos);
        if (!(held.m_41720_() instanceof BlockItem item) || !old.m_60795_()) return false;
        BlockState state = item.m_40614_().m_49966_();
        level.m_7731_(pos, state, 11);
        state.m_60734_().m_6402_(level, pos, state, player, held);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, player))) {
            level.m_7731_(pos, old, 11);
            return false;
        }
        if (!player.m_7500_()) held.m_41774_(1);
        BlockEntity be = level.m_7702_(pos);
        if (be != null) sendToClient(be);
        return true;
    }

    /** Breaks the block; false when it stays. A survival player gets its item dropped. */
    public boolean breakBlock(ServerPlayer player, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return false;
        level.m_7471_(pos, false);
        if (!player.m_7500_()) Block.m_49840_(level, pos, new ItemStack(state.m_60734_()));
        return true;
    }

    /** Uses the item in the hand in the air. */
    public InteractionResult use(ServerPlayer player, InteractionHand hand) {
        player.setUsedHand(hand);
        InteractionResultHolder<ItemStack> result = player.m_21120_(hand).m_41720_().m_7203_(level, player, hand);
        player.m_21008_(hand, result.m_19095_());
        return result.m_19089_();
    }

    /** Uses the item in the hand on a block: the item's useOn, else the block's use, else the item's use. */
    public InteractionResult useOn(ServerPlayer player, InteractionHand hand, BlockPos pos) {
        player.setUsedHand(hand);
        BlockHitResult hit = new BlockHitResult(HitResult.Type.BLOCK, pos);
        InteractionResult result = player.m_21120_(hand).m_41720_().m_6225_(new UseOnContext(player, hand, hit));
        if (result != InteractionResult.PASS) return result;
        BlockState state = level.m_8055_(pos);
        result = state.m_60734_().m_6227_(state, level, pos, player, hand, hit);
        return result != InteractionResult.PASS ? result : use(player, hand);
    }

    /** An explosion over these positions: the event, then the positions left in its list are cleared. */
    public void explode(List<BlockPos> positions) {
        List<BlockPos> affected = new ArrayList<>(positions);
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, affected));
        affected.forEach(pos -> level.m_7471_(pos, false));
    }

    /**
     * Crafts the result from the ingredients; the player gets what the result is after the event,
     * and then one of each ingredient stack is used up, as the game's result slot does.
     */
    public ItemStack craft(ServerPlayer player, ItemStack result, ItemStack... ingredients) {
        SimpleContainer grid = new SimpleContainer(ingredients.length);
        for (int i = 0; i < ingredients.length; i++) grid.m_6836_(i, ingredients[i]);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, result, grid));
        for (int i = 0; i < ingredients.length; i++) grid.m_8020_(i).m_41774_(1);
        if (!result.m_41619_()) player.m_150109_().m_150079_(result.m_41777_());
        return result;
    }

    /** Runs a command line (without the slash) as the player, or as the console when player is null. */
    public CommandSourceStack command(@Nullable ServerPlayer player, String line) throws CommandSyntaxException {
        CommandSourceStack source = new CommandSourceStack(level, player, player == null ? 4 : player.getPermissionLevel());
        commands.execute(line, source);
        return source;
    }

    /** Server ticks: tick start, block entities, each player's tick, tick end; then the client's tick. */
    public void tick(int ticks) {
        for (int t = 0; t < ticks; t++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
            level.setGameTime(level.m_46467_() + 1);
            clientLevel.setGameTime(level.m_46467_());
            for (BlockEntity be : level.blockEntities()) tickBlockEntity(be);
            for (ServerPlayer player : List.copyOf(server.m_6846_().m_11314_())) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                player.f_19797_++;
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T be) {
        BlockState state = level.m_8055_(be.m_58899_());
        if (be.m_58901_() || !(state.m_60734_() instanceof EntityBlock block)) return;
        BlockEntityTicker<T> ticker = block.m_142354_(level, state, (net.minecraft.world.level.block.entity.BlockEntityType<T>) be.m_58903_());
        if (ticker != null) ticker.m_155252_(level, be.m_58899_(), state, be);
    }

    /** A world save and reload: saved data and block entities go to tags and come back through their load code. */
    public void saveAndReload() {
        level.m_8895_().save();
        level.m_8895_().unload();
        level.reloadBlockEntities();
        level.blockEntities().forEach(this::sendToClient);
    }

    /** The block entity's update tag reaches the client, as the game sends it once a change is complete or with a chunk. */
    private void sendToClient(BlockEntity be) {
        clientLevel.update(be.m_58899_(), level.m_8055_(be.m_58899_()), be.m_5995_());
    }

    /** Draws one frame of the HUD after the hotbar overlay. */
    public void renderHud() {
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(VanillaGuiOverlay.HOTBAR.type(), new GuiGraphics(mc.m_91269_().m_110104_())));
    }

    /** Draws one frame of the world pass after the particles. */
    public void renderWorld() {
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack()));
    }

    /** Draws one frame of the open screen, if any. */
    public void renderScreen() {
        if (mc.f_91080_ != null) mc.f_91080_.m_88315_(new GuiGraphics(mc.m_91269_().m_110104_()), 0, 0, 0f);
    }

    /** The mods list's Config button: opens the mod's config screen over the current one. */
    public Screen openConfigScreen() {
        ConfigScreenHandler.ConfigScreenFactory factory = ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class);
        Screen screen = factory.screenFunction().apply(mc, mc.f_91080_);
        mc.m_91152_(screen);
        return screen;
    }
}
