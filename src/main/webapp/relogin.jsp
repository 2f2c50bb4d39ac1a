<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Login</title></head>
<body>
<form action="<%= request.getContextPath() %>/login.do" method="post">
User name: <input type="text" name="username"><br>
Password: <input type="password" name="password"><br>
Holidex: <input type="text" name="holidex"><br>
<input type="submit" value="Login">
</form>
</body>
</html>
